/*
 * Declares the Room operations on MagazineDownload_table: single and batch insert that replace any
 * row with the same key, batch delete, a full read and a lookup by magazineId. Every method is a
 * suspend function seen from Java, so the result arrives through the Continuation.
 */
package app.download.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface MagazineDownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertList(List<MagazineDownloadInfo> list, Continuation<? super Unit> continuation);

    @Delete
    Object deleteList(List<MagazineDownloadInfo> list, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM MagazineDownload_table")
    Object getAll(Continuation<? super List<MagazineDownloadInfo>> continuation);

    /**
     * Resolves to null when no row has this id, and also when the id is null, because NULL never
     * equals anything in SQL.
     */
    @Query("select * from MagazineDownload_table where magazineId = :id")
    Object findByMagazineId(String id, Continuation<? super MagazineDownloadInfo> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(MagazineDownloadInfo info, Continuation<? super Unit> continuation);
}
