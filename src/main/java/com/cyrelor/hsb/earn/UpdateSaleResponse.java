package com.cyrelor.hsb.earn;

import com.cyrelor.hsb.helpdesk.model.BaseResponse;

/**
 * Reply to UpdateSale2: only the status and the error message are read.
 */
public class UpdateSaleResponse extends BaseResponse {

    public UpdateSaleResponse(Boolean status, String errormsg) {
        super(status, errormsg);
    }
}
