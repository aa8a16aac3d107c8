/*
 * Stand-in for the social SDK's service kinds.
 */
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
