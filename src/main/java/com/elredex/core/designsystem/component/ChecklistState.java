/*
 * States of a checklist entry; each ordinal follows the declared order, from Pending at 0 to
 * Failed at 3.
 */
package com.elredex.core.designsystem.component;

public enum ChecklistState {
    Pending,
    Running,
    Done,
    Failed;
}
