package com.app.naagali.ModelClass.EditAd;

import com.app.naagali.ModelClass.CatgForms.Result;

/**
 * One editable field of an ad ("response_edit"): the same hint/show/value record as a post
 * form's field, so it is that class under the name the edit screens use.
 */
public class RespEdit extends Result {
}
