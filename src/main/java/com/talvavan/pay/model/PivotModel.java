package com.talvavan.pay.model;

/**
 * The pivot object that the server attaches to a pay point; the app reads none of its fields.
 */
public class PivotModel {
}
