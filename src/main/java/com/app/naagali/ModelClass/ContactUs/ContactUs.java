package com.app.naagali.ModelClass.ContactUs;

import com.app.naagali.ModelClass.Envelope;

/**
 * Reply of postcontactus (contact form and volunteer sign-up): the envelope only.
 */
public class ContactUs extends Envelope {
}
