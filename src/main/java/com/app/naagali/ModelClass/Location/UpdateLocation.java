package com.app.naagali.ModelClass.Location;

import com.app.naagali.ModelClass.Envelope;

/**
 * Reply of update_user_address: the envelope only.
 */
public class UpdateLocation extends Envelope {
}
