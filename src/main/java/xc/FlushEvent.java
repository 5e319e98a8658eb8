package xc;

import params.EventParams;

/** The event that SdkFacade.flush tracks to have the queue send at once; it carries no fields. */
public class FlushEvent extends EventParams {
}
