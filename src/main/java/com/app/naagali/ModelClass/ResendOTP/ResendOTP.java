package com.app.naagali.ModelClass.ResendOTP;

import com.app.naagali.ModelClass.Envelope;

/**
 * Reply of resend_otp: the envelope only.
 */
public class ResendOTP extends Envelope {
}
