/*
 * Response that carries one InvestmentInfo summary in data, which is null until filled.
 */
package com.selsarix.app.model;

public class InvestmentModel extends BaseResponse  {

    private InvestmentInfo data;

    public InvestmentInfo getData() {
        return data;
    }
}
