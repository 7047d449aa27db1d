/*
 * Implements the host API that Flutter calls to create, control and dispose gift animation
 * players. Each player gets a numeric id, a texture SurfaceProducer, an XEVirtualGiftView drawing
 * into that surface, and a GiftPlayer whose listener is a GiftPlayHandler that reports back
 * through GiftPlayCallbacks. The handler is stored in players and the producer in surfaceProducers
 * under the same id. Every control method looks up the handler by id and throws PLAYER_NOT_FOUND
 * when it is missing. Any other failure is wrapped as a FlutterError with a method-specific code.
 * When the path given to playGift is a Flutter asset, it is first copied out of the APK into the
 * cache directory, so the entity receives a real directory path.
 */
package jallavo.flutter

import android.content.res.AssetManager
import android.util.Log
import com.momo.xeengine.gift.GiftEntity
import com.momo.xeengine.gift.GiftPlayer
import com.momo.xeengine.gift.GiftSDKPreferences
import com.momo.xeengine.gift.XEVirtualGiftView
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.view.TextureRegistry
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * One instance is created per engine attachment, and all its state is tied to that engine's
 * texture registry and messenger.
 */
class JallaVoPlayerHandler(private val binding: FlutterPlugin.FlutterPluginBinding) :
    JallaVoHostApi {

    /**
     * The application context supplies the SDK init argument, the cache directory for asset copies
     * and the AssetManager.
     */
    val context = binding.applicationContext
    /**
     * One callback channel is shared by every handler this instance creates.
     */
    private val flutterApi = GiftPlayCallbacks(binding.binaryMessenger)
    @JvmField val players = ConcurrentHashMap<Long, GiftPlayHandler>()
    /**
     * Kept apart from the handlers so disposePlayer can release a producer by id, and so
     * createPlayer can undo its entry on failure.
     */
    private val surfaceProducers = ConcurrentHashMap<Long, TextureRegistry.SurfaceProducer>()
    /**
     * Starts at 1 and only grows, so ids are not reused within one handler. A failed createPlayer
     * still uses up its id.
     */
    private var nextPlayerId: Long = 1

    /**
     * sdkInitialized lives in the companion, so SDK init runs at most once per process across all
     * engines. A failed attempt leaves the flag false, so the next handler tries again.
     */
    init {
        // Initialize Gift SDK once
        if (!sdkInitialized) {
            try {
                GiftSDKPreferences.getInstance().init(context)

                // The flag is set only after init returns without throwing.
                sdkInitialized = true
                Log.d("[JALLAVO]", "Gift SDK initialized successfully")
            } catch (e: Exception) {
                // The failure is only logged, so the handler is still built and player calls go
                // ahead without an initialized SDK.
                Log.e("[JALLAVO]", "Failed to initialize Gift SDK", e)
            }
        }
    }

    /**
     * Recursively copy asset directory to temp directory
     */
    private fun copyAssetDirectory(assetManager: AssetManager, assetDir: String, targetDir: File) {
        // Walks the asset tree depth-first and mirrors each entry under targetDir with the same
        // relative name.
        try {
            // A null listing ends the walk quietly rather than failing.
            val files = assetManager.list(assetDir) ?: return

            for (fileName in files) {
                // The root is passed as an empty string so that no leading slash is added; for
                // example, assetDir "a/b" and fileName "c.json" give "a/b/c.json".
                val assetPath = if (assetDir.isEmpty()) fileName else "$assetDir/$fileName"
                val targetFile = File(targetDir, fileName)

                // Check if it's a directory by trying to list it
                val isDirectory = try {
                    val subFiles = assetManager.list(assetPath)
                    // AssetManager.list returns a path's children, and a plain file lists as
                    // empty, so only a non-empty listing is treated as a directory.
                    subFiles != null && subFiles.isNotEmpty()
                } catch (e: Exception) {
                    false
                }

                if (isDirectory) {
                    // Create subdirectory and recurse
                    targetFile.mkdirs()
                    // Recursing with targetFile as the new root keeps nested folders at the same
                    // depth in the copy.
                    copyAssetDirectory(assetManager, assetPath, targetFile)
                } else {
                    // It's a file, copy it
                    assetManager.open(assetPath).use { inputStream ->
                        FileOutputStream(targetFile).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("[JALLAVO]", "Failed to copy asset directory: $assetDir", e)
            // Each nesting level logs and rethrows the same exception, so one failure deep in the
            // tree is logged once per level before copyAssetToTempFile wraps it.
            throw e
        }
    }

    /**
     * Helper method - Copy asset file or folder to temp directory
     * If the asset is a directory, recursively copy the entire folder structure
     * If the asset is a single file, copy just the file
     */
    private fun copyAssetToTempFile(assetPath: String): String {
        // Both branches return the new temp directory rather than a file path, so the caller
        // always gets a folder to hand to the player.
        try {

            val registrar = binding.flutterAssets
            // Maps the Flutter asset key to its location inside the APK assets, which is the form
            // AssetManager can list and open.
            val assetLocation = registrar.getAssetFilePathByName(assetPath)

            // Create temp base directory
            val tempBaseDir = File(context.cacheDir, "flutter_assets")
            if (!tempBaseDir.exists()) {
                tempBaseDir.mkdirs()
            }

            // Create unique temp directory for this asset
            val tempDirName = "asset_${System.currentTimeMillis()}"
            // Each call makes a fresh folder named "asset_" plus the millisecond clock, so playing
            // the same asset twice produces two copies.
            val tempDir = File(tempBaseDir, tempDirName)
            tempDir.mkdirs()

            val assetManager = context.assets

            // Check if it's a directory by trying to list its contents
            val assetFiles = try {
                assetManager.list(assetLocation)
            } catch (e: Exception) {
                null
            }

            // A listing that throws and an empty listing both fall through to the single-file
            // branch.
            if (assetFiles != null && assetFiles.isNotEmpty()) {
                // It's a directory - recursively copy everything
                copyAssetDirectory(assetManager, assetLocation, tempDir)
                Log.d("[JALLAVO]", "Asset directory copied from $assetPath to ${tempDir.absolutePath}")
                return tempDir.absolutePath
            } else {
                // It's a single file - copy it to temp directory
                val fileName = File(assetPath).name
                // Only the key's last segment is kept; for example, "gifts/rose.zip" is copied to
                // tempDir/rose.zip.
                val tempFile = File(tempDir, fileName)
                
                assetManager.open(assetLocation).use { inputStream ->
                    FileOutputStream(tempFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                Log.d("[JALLAVO]", "Asset file copied from $assetPath to ${tempFile.absolutePath}")
                // Returns the containing directory, not tempFile, matching the directory branch.
                return tempDir.absolutePath
            }
        } catch (e: Exception) {
            Log.e("[JALLAVO]", "Failed to copy asset to temp directory: $assetPath", e)
            // Every failure, including one rethrown from copyAssetDirectory, reaches Flutter as
            // COPY_ASSET_FAILED.
            throw FlutterError(
                "COPY_ASSET_FAILED",
                "Failed to copy asset to temp directory: ${e.message}",
                e.toString()
            )
        }

    }

    override fun createPlayer(width: Long, height: Long): Long {
        // The producer is created outside the try block, so if creation fails, no id is used up
        // and there is nothing to clean up.
        val surfaceProducer: TextureRegistry.SurfaceProducer = binding.textureRegistry.createSurfaceProducer()
        val playerId = nextPlayerId++
        
        try {
            surfaceProducers[playerId] = surfaceProducer
            val w = width.toInt()
            val h = height.toInt()
            // toInt keeps only the low 32 bits of a Long, so sizes beyond the Int range would
            // wrap.
            surfaceProducer.setSize(w, h)
            // The callback is given this handler and the player id, so it can find the player's
            // entries again later.
            surfaceProducer.setCallback(SurfaceCallback(surfaceProducer, this, playerId))
            
            // The view renders straight into the producer's surface at the requested width and
            // height.
            val giftView = XEVirtualGiftView(surfaceProducer.surface, w, h)
            
            val player = GiftPlayer(giftView)
            val handler = GiftPlayHandler(player, giftView, playerId, flutterApi, surfaceProducer)
            // The handler is registered as listener before it is published in players.
            player.setListener(handler)
            
            // The entry is added only after every step above has succeeded, so a failed create
            // leaves nothing in players.
            players[playerId] = handler
            
            Log.d("[JALLAVO]", "Created player with ID: $playerId")
            return playerId
        } catch (e: Exception) {
            // Undoes the producer entry and releases it. A release error is only logged, so the
            // original failure is the one reported to Flutter.
            surfaceProducers.remove(playerId)
            try {
                surfaceProducer.release()
            } catch (cleanupError: Exception) {
                Log.e("[JALLAVO]", "Failed to release surface producer during cleanup", cleanupError)
            }
            Log.e("[JALLAVO]", "Failed to create player", e)
            throw FlutterError(
                "CREATE_PLAYER_FAILED",
                "Failed to create player: ${e.message}",
                e.toString()
            )
        }
    }

    override fun disposePlayer(playerId: Long) {
        try {
            // The surface is released before the handler is disposed. An unknown id only logs a
            // warning and does not throw.
            surfaceProducers[playerId]?.release()
            surfaceProducers.remove(playerId)
            
            val handler = players.remove(playerId)
            if (handler != null) {
                handler.dispose()
                Log.d("[JALLAVO]", "Disposed player with ID: $playerId")
            } else {
                Log.w("[JALLAVO]", "Player not found for ID: $playerId")
            }
        } catch (e: Exception) {
            Log.e("[JALLAVO]", "Failed to dispose player", e)
            throw FlutterError(
                "DISPOSE_PLAYER_FAILED",
                "Failed to dispose player: ${e.message}",
                e.toString()
            )
        }
    }

    override fun getTextureId(playerId: Long): Long {
        return try {
            val handler = players[playerId]
                ?: throw FlutterError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())

            // Returns the id of the producer made in createPlayer, which Flutter uses to show this
            // player's texture.
            handler.surfaceProducer.id()
        } catch (e: Throwable) {
            Log.e("[JALLAVO]", "Failed to get texture ID", e)
            if (e is FlutterError) {
                throw e
            } else {
                throw FlutterError(
                    "GET_TEXTURE_ID_FAILED",
                    "Failed to get texture ID: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    override fun isPlaying(playerId: Long): Boolean {
        return try {
            val handler = players[playerId]
                ?: throw FlutterError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())

            handler.player.isPlaying
        } catch (e: Throwable) {
            Log.e("[JALLAVO]", "Failed to check playing status", e)
            if (e is FlutterError) {
                throw e
            } else {
                throw FlutterError(
                    "CHECK_PLAYING_FAILED",
                    "Failed to check playing status: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    override fun playGift(playerId: Long, options: SDKXEGiftObjectOptions) {
        try {
            val handler = players[playerId]
                ?: throw FlutterError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            
            // Create GiftEntity with options
            val giftEntity = GiftEntity()
            val originalPath = options.path
            val isAsset = options.isAssetPath
            // The copy runs before the handler is changed, so a failed copy leaves currentPath and
            // tempDirs as they were.
            val actualPath = if (isAsset) copyAssetToTempFile(originalPath) else originalPath

            giftEntity.path = actualPath

            // Add extend values if present
            options.extendValues?.forEach { (key, value) ->
                giftEntity.setExtendValue(key, value)
            }
            options.extendArrayValues?.forEach { (key, value) ->
                giftEntity.setExtendValues(key, value)
            }

            // Store original path
            handler.currentPath = originalPath
            if (isAsset) {
                // Each asset play records its own temp directory on the handler, so repeated plays
                // add one entry each.
                handler.tempDirs.add(actualPath)
            }

            // Start playing
            handler.player.play(giftEntity)


            Log.d("[JALLAVO]", "Started playing gift: $originalPath on player: $playerId")
        } catch (e: Throwable) {
            Log.e("[JALLAVO]", "Failed to play gift", e)
            if (e is FlutterError) {
                throw e
            } else {
                throw FlutterError(
                    "PLAY_GIFT_FAILED",
                    "Failed to play gift: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    override fun setHotfixPatch(playerId: Long, path: String) {
        try {
            val handler = players[playerId]
                ?: throw FlutterError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            // The path is passed through unchanged and is not resolved as an asset, unlike in
            // playGift.
            handler.player.setHotfixPatch(path)

            Log.d("[JALLAVO]", "Set hotfix patch for player: $playerId with path: $path")
        } catch (e: Throwable) {
            Log.e("[JALLAVO]", "Failed to set hotfix patch", e)
            if (e is FlutterError) {
                throw e
            } else {
                throw FlutterError(
                    "SET_HOTFIX_PATCH_FAILED",
                    "Failed to set hotfix patch: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    override fun setLogEnable(playerId: Long, enabled: Boolean) {
        try {
            val handler = players[playerId]
                ?: throw FlutterError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            // Applies to this player only, not to the SDK as a whole.
            handler.player.setLogEnable(enabled)
            Log.d("[JALLAVO]", "Set log enable for player: $playerId to $enabled")
        } catch (e: Throwable) {
            Log.e("[JALLAVO]", "Failed to set log enable", e)
            if (e is FlutterError) {
                throw e
            } else {
                throw FlutterError(
                    "SET_LOG_ENABLE_FAILED",
                    "Failed to set log enable: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    override fun setMute(playerId: Long, muted: Boolean) {
        try {
            val handler = players[playerId]
                ?: throw FlutterError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            // Only the GiftPlayer is told; the handler keeps no mute state of its own.
            handler.player.setMute(muted)
            Log.d("[JALLAVO]", "Set muted for player: $playerId to $muted")
        } catch (e: Throwable) {
            Log.e("[JALLAVO]", "Failed to set muted", e)
            if (e is FlutterError) {
                throw e
            } else {
                throw FlutterError(
                    "SET_MUTED_FAILED",
                    "Failed to set muted: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    override fun setPlayerType(playerId: Long, type: String) {
        try {
            val handler = players[playerId]
                ?: throw FlutterError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            // The type string is forwarded as given, with no checking here.
            handler.player.setPlayerType(type)
            Log.d("[JALLAVO]", "Set player type for player: $playerId to $type")
        } catch (e: Throwable) {
            Log.e("[JALLAVO]", "Failed to set player type", e)
            if (e is FlutterError) {
                throw e
            } else {
                throw FlutterError(
                    "SET_PLAYER_TYPE_FAILED",
                    "Failed to set player type: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    override fun setVolume(playerId: Long, volume: Double) {
        try {
            val handler = players[playerId]
                ?: throw FlutterError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            // The value is narrowed from Double to Float without any clamping.
            handler.player.setVolume(volume.toFloat())
            Log.d("[JALLAVO]", "Set volume for player: $playerId to $volume")
        } catch (e: Throwable) {
            Log.e("[JALLAVO]", "Failed to set volume", e)
            if (e is FlutterError) {
                throw e
            } else {
                throw FlutterError(
                    "SET_VOLUME_FAILED",
                    "Failed to set volume: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    override fun stopPlaying(playerId: Long) {
        try {
            val handler = players[playerId]
                ?: throw FlutterError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            // Stopping leaves the player registered, and it stays usable until disposePlayer
            // removes it.
            handler.player.stop()
            Log.d("[JALLAVO]", "Stopped playing on player: $playerId")
        } catch (e: Throwable) {
            Log.e("[JALLAVO]", "Failed to stop playing", e)
            if (e is FlutterError) {
                throw e
            } else {
                throw FlutterError(
                    "STOP_PLAYING_FAILED",
                    "Failed to stop playing: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    override fun updateRenderSize(playerId: Long, width: Long, height: Long) {
        try {
            val handler = players[playerId]
                ?: throw FlutterError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            // Only the view's render size changes; the SurfaceProducer keeps the size set in
            // createPlayer.
            handler.giftView.updateRenderSize(width.toInt(), height.toInt())
            Log.d("[JALLAVO]", "Updated renderer size for player: $playerId to ${width}x${height}")
        } catch (e: Throwable) {
            Log.e("[JALLAVO]", "Failed to update renderer size", e)
            if (e is FlutterError) {
                throw e
            } else {
                throw FlutterError(
                    "UPDATE_SIZE_FAILED",
                    "Failed to update renderer size: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    /**
     * The companion state is shared by every handler instance in the process.
     */
    companion object {
        private var sdkInitialized = false
    }
}
