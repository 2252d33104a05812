package com.velvaro.news.events;

/**
 * 刷新的event
 */
public class NewsRemindEvent {
}
