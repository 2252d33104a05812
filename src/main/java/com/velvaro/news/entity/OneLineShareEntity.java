package com.velvaro.news.entity;

import java.io.Serializable;

/** What a "one line" (yixian) item shares; the events carry it as it is. */
public class OneLineShareEntity implements Serializable {
}
