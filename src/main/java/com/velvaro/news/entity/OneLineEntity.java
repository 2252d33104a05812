package com.velvaro.news.entity;

import java.io.Serializable;

/** A "one line" (yixian) item; the events carry it as it is. */
public class OneLineEntity implements Serializable {
}
