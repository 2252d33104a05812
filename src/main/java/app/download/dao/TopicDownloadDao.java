/*
 * Declares the Room operations on TopicDownload_table: single and batch insert that replace any
 * row with the same key, batch delete, a full read and a lookup by topicId. Each method returns
 * Object and takes a Continuation, the Java form of a Kotlin suspend function, and the result
 * arrives through the continuation.
 */
package app.download.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zenmenix.android.component_download.database.info.TopicDownloadInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface TopicDownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertList(List<TopicDownloadInfo> list, Continuation<? super Unit> continuation);

    @Delete
    Object deleteList(List<TopicDownloadInfo> list, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM TopicDownload_table")
    Object getAll(Continuation<? super List<TopicDownloadInfo>> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(TopicDownloadInfo info, Continuation<? super Unit> continuation);

    /**
     * Resolves to null when no row has this topicId.
     */
    @Query("select * from TopicDownload_table where topicId = :id")
    Object findByTopicId(String id, Continuation<? super TopicDownloadInfo> continuation);
}
