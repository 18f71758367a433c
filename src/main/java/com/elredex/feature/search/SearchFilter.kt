package com.elredex.feature.search

/** Result tab of the search screen; [ALL] shows every type. */
enum class SearchFilter { ALL, CHANNELS, PROGRAMS, VOD_MOVIES, VOD_SERIES }
