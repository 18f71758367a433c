package com.elredex.core.data.backup

import com.elredex.core.datastore.UserPreferences
import com.elredex.core.datastore.crypto.PinHash
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * JSON do backup. Favoritos referenciam o canal pela fonte e pelo remoteId, não pelo ID de linha local.
 */
@Serializable
data class BackupPayload(
    val schema: Int = 1,
    val createdAt: Long = 0L,
    val sources: List<BackupSource> = emptyList(),
    val categories: List<BackupCategory> = emptyList(),
    val channels: List<BackupChannel> = emptyList(),
    val favorites: List<BackupFavorite> = emptyList(),
    val profiles: List<BackupProfile> = emptyList(),
    val preferences: UserPreferences = UserPreferences(),
    val secretsIncluded: Boolean = false,
    /** PIN parental em formato PinHash. */
    val parentalPin: PinHash? = null,
    val openSubtitles: BackupOpenSubtitles? = null,
    val trakt: BackupTrakt? = null,
    /** Progresso de visualização; vazio por omissão. */
    val watchProgress: List<BackupWatchProgress> = emptyList(),
) {
    companion object {
        val json: Json = Json {
            // Unknown keys are skipped, so a backup carrying fields this class lacks still decodes
            // instead of failing.
            ignoreUnknownKeys = true
            // Values equal to their defaults, like schema 1 or empty lists, are still written, so
            // the JSON always lists every field.
            encodeDefaults = true
        }
    }

    /** Lista de favoritos: usa `favorites` ou, se estiver vazia, deriva-a dos canais marcados como favoritos. */
    fun effectiveFavorites(): List<BackupFavorite> =
        if (favorites.isNotEmpty()) {
            // A non-empty list wins outright; channel flags are then ignored, never merged.
            favorites
        } else {
            // Fallback for backups that only flag favorites on the channels themselves.
            channels.filter { it.isFavorite }.map {
                BackupFavorite(
                    sortOrder = it.favoriteOrder,
                    sourceRef = it.sourceRef,
                    profileId = 1L,
                    remoteId = it.remoteId,
                )
            }
        }

    /** Não expõe o conteúdo (pode conter segredos). */
    override fun toString(): String = "BackupPayload(***)"
}
