/*
 * Declares the Room operations on ArticleDownload_table: batch insert that replaces rows with the
 * same key, single and batch delete, full read, array update, a state filter and a lookup by
 * articleId. Each method takes a Continuation and returns Object, which is how a Kotlin suspend
 * function looks from Java.
 */
package app.download.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface ArticleDownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertList(List<ArticleDownloadInfo> list, Continuation<? super Unit> continuation);

    @Delete
    Object deleteList(List<ArticleDownloadInfo> list, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM ArticleDownload_table")
    Object getAll(Continuation<? super List<ArticleDownloadInfo>> continuation);

    @Delete
    Object delete(ArticleDownloadInfo info, Continuation<? super Unit> continuation);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    Object updateAll(ArticleDownloadInfo[] info, Continuation<? super Unit> continuation);

    /**
     * The state must match exactly, and rows come back newest editTime first; for example, 300
     * comes before 200, which comes before 100.
     */
    @Query("select * from ArticleDownload_table where downloadState = :state order by editTime desc")
    Object getByDownloadState(int state, Continuation<? super List<ArticleDownloadInfo>> continuation);

    @Query("select * from ArticleDownload_table where articleId = :id")
    Object findByArticleId(String id, Continuation<? super ArticleDownloadInfo> continuation);
}
