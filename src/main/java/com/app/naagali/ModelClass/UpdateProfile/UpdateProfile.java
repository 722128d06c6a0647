package com.app.naagali.ModelClass.UpdateProfile;

import com.app.naagali.ModelClass.Envelope;

/**
 * Reply of update_profile (form and multipart): the envelope only.
 */
public class UpdateProfile extends Envelope {
}
