package com.jaltalor.common;

// The status part of a server answer.
public class ApiResponse {
    public int code;
}
