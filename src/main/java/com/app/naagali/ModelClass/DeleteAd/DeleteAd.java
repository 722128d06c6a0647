package com.app.naagali.ModelClass.DeleteAd;

import com.app.naagali.ModelClass.Envelope;

/**
 * Reply of delete_ad: the envelope only.
 */
public class DeleteAd extends Envelope {
}
