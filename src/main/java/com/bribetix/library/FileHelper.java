package com.bribetix.library;

public class FileHelper {
}
