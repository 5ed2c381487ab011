package com.allenor.yushunmanager.bill.model;

/**
 * One consumption entry of a product list reply. Nothing reads its content.
 */
public class ConsumeInfo {
}
