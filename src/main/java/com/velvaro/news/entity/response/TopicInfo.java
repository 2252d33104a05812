package com.velvaro.news.entity.response;

/** The topic as the topic page's answer gives it. */
public class TopicInfo extends com.velvaro.news.entity.model.TopicInfo {
}
