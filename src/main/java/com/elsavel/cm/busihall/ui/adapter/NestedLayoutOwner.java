package com.elsavel.cm.busihall.ui.adapter;

public interface NestedLayoutOwner  {
}
