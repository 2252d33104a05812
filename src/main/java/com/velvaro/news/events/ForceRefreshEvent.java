/*
 * An empty marker class, so receiving an instance is the whole signal.
 */
package com.velvaro.news.events;

public class ForceRefreshEvent {
}
