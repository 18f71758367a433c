/*
 * Declares no members, so implementing it adds no methods to a type.
 */
package com.elredex.feature.livetv.reminder;

public interface ReminderEntryPoint {
}
