package com.elsavel.cm.busihall.model;

public class RequestResult {
}
