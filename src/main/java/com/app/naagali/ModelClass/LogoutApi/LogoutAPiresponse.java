package com.app.naagali.ModelClass.LogoutApi;

import com.app.naagali.ModelClass.Envelope;

/**
 * The "response" object of logout: the envelope only.
 */
public class LogoutAPiresponse extends Envelope {
}
