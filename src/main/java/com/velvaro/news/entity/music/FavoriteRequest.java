package com.velvaro.news.entity.music;

import java.io.Serializable;

/** Adds (action 0) or removes (action 1) a music item or article in the reader's collection. */
public class FavoriteRequest implements Serializable {
	public String uid;
	public String code;
	public String token;
	public int type;
	public int action;
	public String articleId;
	public int musicId = -1;
}
