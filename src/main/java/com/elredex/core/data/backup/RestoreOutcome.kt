package com.elredex.core.data.backup

/** Result of a completed restore attempt. */
sealed interface RestoreOutcome {
    /** Restore succeeded; [summary] describes what was restored. */
    data class Success(val summary: BackupSummary) : RestoreOutcome

    /**
     * Restore failed with [cause]. [rolledBack] is true when the pre-restore state was recovered.
     */
    class Failed(val cause: Throwable, val rolledBack: Boolean) : RestoreOutcome {
        /**
         * Cause is compared with Throwable.equals, which is identity unless the exception type
         * overrides it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed) return false
            return rolledBack == other.rolledBack && cause == other.cause
        }

        /**
         * Uses the same two fields as equals, so equal instances hash alike.
         */
        override fun hashCode(): Int = rolledBack.hashCode() * 31 + cause.hashCode()

        override fun toString(): String = "Failed(rolledBack=$rolledBack, cause=$cause)"
    }
}
