package com.w3i.gamesplatformsdk.rest.communication;

import java.util.Date;

/**
 * class to end a session
 */
public class EndSessionRequest implements GamesPlatformRequest {

    /**
     * The session end time (UTC).
     */
    protected Date SessionEndTimeUtc;

    /**
     * The session id.
     */
    protected Long SessionId;

    /**
     * Gets the session end time (UTC).
     *
     * @return the session end time (UTC)
     */
    public Date getSessionEndTimeUtc() {
        return SessionEndTimeUtc;
    }

    /**
     * Sets the session end time (UTC).
     *
     * @param sessionEndTimeUtc the new session end time (UTC)
     */
    public void setSessionEndTimeUtc(Date sessionEndTimeUtc) {
        // Stores the Date by reference, so later changes to it change this request's equality and
        // hash.
        SessionEndTimeUtc = sessionEndTimeUtc;
    }

    /**
     * Gets the session id.
     *
     * @return the session id
     */
    public Long getSessionId() {
        return SessionId;
    }

    /**
     * Sets the session id.
     *
     * @param sessionId the new session id
     */
    public void setSessionId(Long sessionId) {
        SessionId = sessionId;
    }

    @Override
    public GamesPlatformApiRest getApiRestType() {
        // Sent to PUT_SESSION_TRACKING_END, whose replies are read as EndSessionResults.
        return GamesPlatformApiRest.PUT_SESSION_TRACKING_END;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // End time is folded in first, then the session id, each multiplied by 31; null fields add
        // 0.
        result = prime * result + ((SessionEndTimeUtc == null) ? 0 : SessionEndTimeUtc.hashCode());
        result = prime * result + ((SessionId == null) ? 0 : SessionId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // This check also accepts subclasses whose two fields match.
        if (!(obj instanceof EndSessionRequest)) {
            return false;
        }
        EndSessionRequest other = (EndSessionRequest) obj;
        if (SessionEndTimeUtc == null) {
            if (other.SessionEndTimeUtc != null) {
                return false;
            }
        } else if (!SessionEndTimeUtc.equals(other.SessionEndTimeUtc)) {
            return false;
        }
        if (SessionId == null) {
            if (other.SessionId != null) {
                return false;
            }
        } else if (!SessionId.equals(other.SessionId)) {
            return false;
        }
        return true;
    }

}
