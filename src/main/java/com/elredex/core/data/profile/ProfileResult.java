package com.elredex.core.data.profile;

/** Typed outcome of a profile mutation (see [ProfileNames] for the name rules). */
public interface ProfileResult {}
