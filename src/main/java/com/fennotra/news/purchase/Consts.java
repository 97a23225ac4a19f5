package com.fennotra.news.purchase;

/** The in-app billing service's answers: a purchase's state and a request's response code. */
public class Consts {
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED
	}

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR
	}
}
