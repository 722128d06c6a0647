package com.app.naagali.ModelClass.ForgotPassword;

import com.app.naagali.ModelClass.Envelope;

/**
 * Reply of forgot_password: the envelope only.
 */
public class ForgotPassword extends Envelope {
}
