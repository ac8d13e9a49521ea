/*
 * Plain two-flag result telling whether paying was possible and whether it succeeded.
 */
package com.brareto.route.bean;

public class PayResult {
    public boolean canPay;
    public boolean paySuccess;
}
