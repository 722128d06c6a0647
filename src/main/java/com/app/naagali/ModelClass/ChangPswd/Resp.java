package com.app.naagali.ModelClass.ChangPswd;

import com.app.naagali.ModelClass.Envelope;

/**
 * The "response" object of change_password: the envelope only.
 */
public class Resp extends Envelope {
}
