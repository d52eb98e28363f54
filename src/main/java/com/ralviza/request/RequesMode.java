package com.ralviza.request;

/**
 * The HTTP method of an HttpRequest.
 */
public enum RequesMode {
    Get, Post
}
