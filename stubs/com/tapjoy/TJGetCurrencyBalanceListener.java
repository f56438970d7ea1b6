// Stand-in for Tapjoy's TJGetCurrencyBalanceListener callback interface (SDK not served).
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
    void onGetCurrencyBalanceResponse(String currencyName, int balance);
    void onGetCurrencyBalanceResponseFailure(String error);
}
