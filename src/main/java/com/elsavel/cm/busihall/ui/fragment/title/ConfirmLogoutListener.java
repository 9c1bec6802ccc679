package com.elsavel.cm.busihall.ui.fragment.title;

public class ConfirmLogoutListener  {
}
