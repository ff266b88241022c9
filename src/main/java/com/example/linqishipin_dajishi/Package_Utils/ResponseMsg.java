package com.example.linqishipin_dajishi.Package_Utils;

import com.example.linqishipin_dajishi.Package_Standard.Standard_ResponseModel;

/**
 * Same fields as Standard_ResponseModel under the name the upload pages use for their result lists.
 */
public class ResponseMsg extends Standard_ResponseModel {
}
