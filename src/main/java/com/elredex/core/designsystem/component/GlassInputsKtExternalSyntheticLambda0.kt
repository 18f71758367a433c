package com.elredex.core.designsystem.component

/** Holds a captured callback. */
class GlassInputsKtExternalSyntheticLambda0(@JvmField val action: Function0<*>?)
