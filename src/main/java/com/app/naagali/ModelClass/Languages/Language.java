package com.app.naagali.ModelClass.Languages;

import com.app.naagali.ModelClass.Envelope;

/**
 * Reply of languages. No caller reads more than the envelope.
 */
public class Language extends Envelope {
}
