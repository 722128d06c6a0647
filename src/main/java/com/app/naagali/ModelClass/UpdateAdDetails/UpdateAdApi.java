package com.app.naagali.ModelClass.UpdateAdDetails;

import com.app.naagali.ModelClass.Envelope;

/**
 * Reply of update_ad: the envelope only.
 */
public class UpdateAdApi extends Envelope {
}
