/*
 * Records how far playback of one music item got and when that was saved, with one row per
 * music_id.
 */
package com.velvaro.news.db.bean.music;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "MusicSchedule")
/**
 * 音乐播放进度信息
 * @table MusicSchedule
 */
public class MusicScheduleBean implements Serializable {
	/**
	 * @column music_id
	 */
	@DatabaseField(id = true)
	public String music_id;
	/**
	 * @column position
	 */
	@DatabaseField
	public long position;
	
	/**
	 * @column read_time
	 */
	@DatabaseField
	public long read_time;
	
	public MusicScheduleBean() {
	}

	/**
	 * read_time is stamped with the current wall-clock time in milliseconds at construction.
	 */
	public MusicScheduleBean(String music_id, long position) {
		this.music_id = music_id;
		this.position = position;
		this.read_time = System.currentTimeMillis();
	}
}
