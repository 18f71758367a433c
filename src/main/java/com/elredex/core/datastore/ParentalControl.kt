package com.elredex.core.datastore

import android.os.SystemClock
import androidx.datastore.core.DataStore
import com.elredex.core.datastore.crypto.PinHash
import com.elredex.core.datastore.crypto.PinHasher
import com.elredex.core.datastore.crypto.isValidPin
import java.security.MessageDigest
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ParentalControl(
    private val store: DataStore<SecureData>,
    private val hasher: PinHasher,
    private val bootClock: AndroidBootClock,
) {

    /**
     * Collectors only see changes in whether a PIN exists.
     */
    val isPinSet: Flow<Boolean> = store.data
        .map { it.parentalPin != null }
        .distinctUntilChanged()

    // Ein bereits gesetzter PIN lässt sich nur nach Bestätigung mit dem alten PIN ändern.
    suspend fun setPin(newPin: String, oldPin: String?): PinCheck {
        if (store.data.first().parentalPin != null) {
            // A null old PIN is checked as an empty string, so a missing or wrong old PIN counts
            // as a failed attempt.
            val reauth = verify(oldPin.orEmpty())
            if (reauth != `PinCheck$Success`.INSTANCE) return reauth
        }
        // This throws after a successful reauth, which has already reset the counter.
        require(isValidPin(newPin)) { "PIN muss aus 4 bis 8 Ziffern bestehen" }
        val salt = ByteArray(16)
        hasher.random.nextBytes(salt)
        val hash = PinHash(
            PinHasher.encoder.encodeToString(salt),
            PinHasher.encoder.encodeToString(PinHasher.derive(120000, newPin, salt)),
        )
        // Ein neuer PIN hebt eine bestehende Sperre auf und setzt den Fehlversuchszähler zurück.
        store.updateData { withoutLock(it).copy(parentalPin = hash, failedPinAttempts = 0) }
        return `PinCheck$Success`.INSTANCE
    }

    suspend fun verify(enteredPin: String): PinCheck {
        val data = store.data.first()
        val hash = data.parentalPin ?: return `PinCheck$NoPinSet`.INSTANCE
        // This only calls activeLock when lock fields are set, so an unlocked check does not
        // write.
        if (data.pinLockDurationMs > 0L || data.pinLockedUntil > 0L) {
            // Während einer aktiven Sperre wird der PIN gar nicht erst geprüft.
            activeLock()?.let { return it }
        }

        // A malformed PIN skips hashing but still counts as a failed attempt.
        val matches = if (!isValidPin(enteredPin)) {
            false
        } else {
            val expected = PinHasher.decoder.decode(hash.hash)
            val salt = PinHasher.decoder.decode(hash.salt)
            MessageDigest.isEqual(expected, PinHasher.derive(hash.iterations, enteredPin, salt))
        }
        if (matches) {
            // This writes only when there is a counter or lock to reset.
            if (data.failedPinAttempts != 0 || data.pinLockDurationMs > 0L || data.pinLockedUntil > 0L) {
                store.updateData { withoutLock(it).copy(failedPinAttempts = 0) }
            }
            return `PinCheck$Success`.INSTANCE
        }

        // The outcome is set inside the transform because it depends on the stored counter read
        // there.
        var outcome: PinCheck = `PinCheck$Wrong`(0)
        store.updateData {
            val attempts = it.failedPinAttempts + 1
            if (attempts % 5 == 0) {
                // Sperre beim 5., 10., 15., … Fehlversuch: 30 s, verdoppelt pro Block, höchstens 32 min.
                val step = (attempts / 5) - 1
                // Worked example: attempt 5 gives step 0 and 30 s, attempt 10 gives 60 s, and
                // attempt 35 gives step 6 and 32 min. Attempt 40 and later stay at 32 min.
                val duration = GATE_LOCK_BASE_MS shl minOf(step, MAX_GATE_STEPS)
                val now = System.currentTimeMillis()
                outcome = `PinCheck$LockedOut`(now + duration)
                startLock(it, duration, now).copy(failedPinAttempts = attempts)
            } else {
                // Attempts left before the next lock, e.g. 3 failures give Wrong(2) and 6 failures
                // give Wrong(4).
                outcome = `PinCheck$Wrong`(5 - (attempts % 5))
                it.copy(failedPinAttempts = attempts)
            }
        }
        return outcome
    }

    /**
     * Aktive PIN-Sperre, falls vorhanden — sonst null. Abgelaufene Sperren werden
     * dabei gelöscht; Sperren, deren Zeitbasis nicht mehr vertrauenswürdig ist,
     * werden mit voller Dauer neu gestartet.
     */
    suspend fun activeLock(): `PinCheck$LockedOut`? {
        var result: `PinCheck$LockedOut`? = null
        store.updateData {
            val now = System.currentTimeMillis()
            if (it.pinLockDurationMs > 0L) {
                // Monotone Uhr vor dem Sperrstart (Neustart): Sperre gilt als nicht vertrauenswürdig.
                val monoNow = SystemClock.elapsedRealtime()
                // A lock counts as trusted only if the monotonic clock has not gone backwards
                // since the lock started, which happens after a reboot, and it still belongs to
                // the same boot.
                val trusted = monoNow >= it.pinLockStartElapsed &&
                    run {
                        // Mit verfügbarer Boot-Zählung entscheidet diese allein; sonst muss
                        // die geschätzte Boot-Wall-Zeit auf 10 Minuten genau passen.
                        val cur = bootClock.bootCount()
                        val stored = it.pinLockBootCount
                        if (cur != -1 && stored != -1) {
                            cur == stored
                        } else {
                            // This is the estimated wall time at boot, e.g. now 1_000_000_000 and
                            // monoNow 400_000 give 999_600_000.
                            val estimate = now - monoNow
                            abs(estimate - it.pinLockBootWallMs) <= BOOT_WALL_TOLERANCE_MS
                        }
                    }
                if (trusted) {
                    val remaining = it.pinLockStartElapsed + it.pinLockDurationMs -
                        SystemClock.elapsedRealtime()
                    if (remaining > 0L) {
                        result = `PinCheck$LockedOut`(now + remaining)
                        return@updateData it
                    }
                    // abgelaufen: alle Sperrfelder zurücksetzen
                    return@updateData withoutLock(it)
                }
                // Zeitbasis nicht vertrauenswürdig: Sperre mit voller Dauer neu starten
                result = `PinCheck$LockedOut`(now + it.pinLockDurationMs)
                return@updateData startLock(it, it.pinLockDurationMs, now)
            }
            if (it.pinLockedUntil > 0L) {
                // Nur Wall-Clock-Ende bekannt: Restdauer auf die Höchstsperre begrenzen
                val remaining = it.pinLockedUntil - now
                // With only a wall-clock end known, a far-future end never locks for more than 32
                // minutes. A remaining lock is re-anchored to the monotonic clock through
                // startLock.
                val capped = if (remaining > MAX_GATE_BACKOFF_MS) MAX_GATE_BACKOFF_MS else remaining
                if (capped > 0L) {
                    result = `PinCheck$LockedOut`(now + capped)
                    return@updateData startLock(it, capped, now)
                }
                return@updateData withoutLock(it)
            }
            it
        }
        return result
    }

    /**
     * Setzt eine an die aktuelle Boot-Sitzung gebundene Sperre für [durationMs]
     * ab [now] und hält alle Sperrfelder konsistent.
     */
    private fun startLock(data: SecureData, durationMs: Long, now: Long): SecureData {
        val elapsed = SystemClock.elapsedRealtime()
        return data.copy(
            pinLockedUntil = now + durationMs,
            pinLockStartElapsed = elapsed,
            pinLockDurationMs = durationMs,
            pinLockBootCount = bootClock.bootCount(),
            pinLockBootWallMs = (now - elapsed),
        )
    }

    /**
     * Verwirft alle Sperrfelder in einem Schritt. failedPinAttempts bleibt unverändert.
     */
    private fun withoutLock(data: SecureData): SecureData = data.copy(
        pinLockedUntil = 0L,
        pinLockStartElapsed = 0L,
        pinLockDurationMs = 0L,
        pinLockBootCount = -1,
        pinLockBootWallMs = 0L,
    )

    // Entfernt den PIN nur nach erfolgreicher Prüfung des aktuellen PINs.
    suspend fun clearPin(currentPin: String): PinCheck {
        val result = verify(currentPin)
        if (result == `PinCheck$Success`.INSTANCE) {
            store.updateData { withoutLock(it).copy(parentalPin = null, failedPinAttempts = 0) }
        }
        return result
    }
}

private const val GATE_LOCK_BASE_MS = 30_000L
private const val MAX_GATE_STEPS = 6  // 30s · 2^6 = 32min = MAX_GATE_BACKOFF_MS
private const val MAX_GATE_BACKOFF_MS = 1_920_000L
private const val BOOT_WALL_TOLERANCE_MS = 600_000L
