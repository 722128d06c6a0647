package com.app.naagali.ModelClass.PostAd;

import com.app.naagali.ModelClass.Envelope;

/**
 * Reply of post_ad: the envelope only.
 */
public class PostAd extends Envelope {
}
