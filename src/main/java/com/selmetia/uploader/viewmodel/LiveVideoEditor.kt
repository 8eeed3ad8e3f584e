/*
 * Keeps an editable list of up to five videos against a baseline snapshot of what was last loaded
 * or saved. Each video is either a local file or a link of type 2 or 3. load seeds both lists
 * once; edits go through setLocal, setLink, remove and move, and all of them are refused while a
 * save runs. refreshTranscoding pulls fresh state for stored type-1 items that are still
 * transcoding. save uploads local files, writes the whole list and takes a new baseline.
 */
package com.selmetia.uploader.viewmodel

import com.selmetia.uploader.api.Video
import java.io.File

class LiveVideoEditor {
    var initialized = false
        private set

    /**
     * persisted is true only for entries created by load, and uploadedUrl caches a file's upload
     * so a later save reuses it.
     */
    private data class Entry(
        val key: Long,
        var item: Video.StoredItem,
        val persisted: Boolean,
        val file: File? = null,
        var uploadedUrl: String? = null
    ) {
        // Items without an explicit video type count as type 1
        val type: Int get() = item.video_type ?: 1
        val transcoding: Boolean get() = persisted && type == 1 && item.is_pfop == 1
    }

    private val entries = mutableListOf<Entry>()
    /**
     * Snapshot taken at load and after each successful save; set restores unchanged links from it,
     * and save compares against it to skip writing.
     */
    private var baseline = emptyList<Entry>()
    private var nextKey = 1L
    private var refreshing = false
    private var saving = false

    fun rows(): List<LiveVideoRow> = entries.map { entry ->
        val item = entry.item
        // The play URL falls back to the source url when it is null or blank.
        LiveVideoRow(entry.key, entry.type, item.url, item.playUrl?.takeIf { it.isNotBlank() } ?: item.url, item.cover_url, entry.transcoding)
    }

    fun load(items: List<Video.StoredItem>) {
        // Later calls are ignored, so they never replace edits.
        if (initialized) return
        entries += items.map { Entry(nextKey++, it, true) }
        baseline = entries.toList()
        initialized = true
    }

    fun setLocal(key: Long?, file: File): Boolean = set(key, Video.StoredItem(file.absolutePath), file)

    fun setLink(key: Long?, type: Int, url: String, coverUrl: String?): Boolean {
        // Only link types 2 and 3 are accepted here
        if (type !in 2..3 || url.isBlank()) return false
        return set(key, Video.StoredItem(url, type, coverUrl?.takeIf { it.isNotBlank() }), null)
    }

    private fun set(key: Long?, item: Video.StoredItem, file: File?): Boolean {
        if (!initialized || saving) return false
        if (key == null) {
            // A null key appends a new entry, capped at five.
            if (entries.size >= 5) return false
            entries += Entry(nextKey++, item, false, file)
            return true
        }
        val index = entries.indexOfFirst { it.key == key }
        if (index == -1) return false
        val current = entries[index]
        // No change: same url, same type with null counted as 1, and same cover with null treated
        // as empty.
        if (current.item.url == item.url && current.type == (item.video_type ?: 1) && (current.item.cover_url ?: "") == (item.cover_url ?: "")) return true
        val old = baseline.firstOrNull { it.key == key }
        // A link set back to its baseline url and type restores the baseline entry: key 3 stored
        // as type 2 url A, edited to B, then set to A with the same cover, gets its original
        // persisted entry back. A different cover instead builds a new unpersisted entry from the
        // old item.
        val sameLink = file == null && old?.type == item.video_type && old?.item?.url == item.url
        entries[index] = when {
            sameLink && old != null ->
                if ((old.item.cover_url ?: "") != (item.cover_url ?: "")) Entry(key, old.item.copy(cover_url = item.cover_url), false) else old
            // Other link edits keep the baseline description.
            file == null -> Entry(key, item.copy(desc = old?.item?.desc), false)
            else -> Entry(key, item, false, file)
        }
        return true
    }

    fun remove(key: Long): Boolean {
        if (saving) return false
        return entries.removeAll { it.key == key }
    }

    fun move(key: Long, toIndex: Int): Boolean {
        val fromIndex = entries.indexOfFirst { it.key == key }
        if (saving || fromIndex < 0 || toIndex !in entries.indices || fromIndex == toIndex) return false
        // toIndex is the position in the resulting list: moving the first of [a, b, c] to 2 gives
        // [b, c, a].
        entries.add(toIndex, entries.removeAt(fromIndex))
        return true
    }

    suspend fun refreshTranscoding(fetch: suspend () -> List<Video.StoredItem>): Boolean {
        if (refreshing || saving || entries.none { it.transcoding }) return false
        refreshing = true
        return try {
            val live = fetch()
            // A save may have started while fetch was suspended, so the results are dropped.
            if (saving) return false
            var changed = false
            entries.filter { it.transcoding }.forEach { entry ->
                val stored = entry.item
                val same = live.filter { it.url == stored.url }
                // Match by id when known; without an id, only when the url is unique in the
                // baseline and appears once in the fetched list.
                val fresh = if (stored.id != null) {
                    same.singleOrNull { it.id == stored.id }
                } else {
                    same.takeIf { baseline.count { old -> old.item.url == stored.url } == 1 }?.singleOrNull()
                }
                if (fresh == null) return@forEach
                // Null fields in the fetched item keep the stored value.
                val updated = stored.copy(
                    is_pfop = fresh.is_pfop ?: stored.is_pfop,
                    playUrl = fresh.playUrl ?: stored.playUrl,
                    cover_url = fresh.cover_url ?: stored.cover_url
                )
                if (updated != stored) {
                    entry.item = updated
                    changed = true
                }
            }
            changed
        } finally {
            refreshing = false
        }
    }

    suspend fun save(upload: suspend (File) -> String, write: suspend (List<Video.Item>) -> Unit): Boolean {
        if (!initialized || saving) return false
        // Nothing edited since the baseline, so no upload or write happens.
        if (entries == baseline) return true
        saving = true
        return try {
            val result = entries.map { entry ->
                val file = entry.file
                // Each file uploads once; the returned url stays on the entry, so a failed write
                // or a later save reuses it.
                if (file == null) entry.item.writable() else Video.Item(entry.uploadedUrl ?: upload(file).also { entry.uploadedUrl = it })
            }
            write(result)
            baseline = entries.toList()
            true
        } finally {
            saving = false
        }
    }
}
