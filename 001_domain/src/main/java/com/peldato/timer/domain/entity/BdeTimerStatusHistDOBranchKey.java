/*
 * Holds the two-part key of a timer status history row: an identity string and a change timestamp.
 * The constructor and setters pass each value to DataObjectUtility.testFormat, with the table
 * name, column name and size limits, before storing it. Dates are copied on the way in and on the
 * way out, so no caller holds the key's own Date. equals and hashCode both use the two fields, but
 * hashCode requires both of them to be set.
 */
package com.peldato.timer.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embeddable;
import javax.persistence.Transient;

@Embeddable
public class BdeTimerStatusHistDOBranchKey implements Serializable
{

    @Transient
    private static final long serialVersionUID = -727642797L;

    private String identity; 

    private Date changeStamp; 

    /**
     * JPA needs a no-argument constructor for embeddables. This one leaves both fields null until
     * the persistence provider or the setters fill them.
     */
    public BdeTimerStatusHistDOBranchKey()
    {
    }

    public BdeTimerStatusHistDOBranchKey(String aIdentity, Date aChangeStamp)
    {
        DataObjectUtility.testFormat(aIdentity, false, "TIMER_STATUS_HIST", "A_IDENTITY", 100, 0, false);
        this.identity = aIdentity;
        DataObjectUtility.testFormat(aChangeStamp, false, "TIMER_STATUS_HIST", "CHANGE_STAMP", 11, 3, false);
        // Storing a copy means that later changes to the caller's Date cannot shift the key or its
        // hash code.
        this.changeStamp = new Date(aChangeStamp.getTime());
    }

    /**
     * Returns the identity.
     *
     * @return The identity
     */
    public String getIdentity()
    {
        return this.identity;
    }

    /**
     * Sets the identity and returns the updated key instance.
     *
     * @param aValue The identity to set
     *
     * @return the updated BdeTimerStatusHistDOBranchKey
     */
    public BdeTimerStatusHistDOBranchKey setIdentity(String aValue)
    {
        DataObjectUtility.testFormat(aValue, false, "TIMER_STATUS_HIST", "A_IDENTITY", 100, 0, false);
        this.identity = aValue;
        // Returning this lets setters be chained, for example new
        // BdeTimerStatusHistDOBranchKey().setIdentity(id).setChangeStamp(ts).
        return this;
    }

    /**
     * Returns the changeStamp.
     *
     * @return The changeStamp
     */
    public Date getChangeStamp()
    {
        // Returns a copy, so changing the returned Date leaves the key untouched.
        return new Date(this.changeStamp.getTime());
    }

    /**
     * Sets the changeStamp and returns the updated key instance.
     *
     * @param aValue The changeStamp to set
     *
     * @return the updated BdeTimerStatusHistDOBranchKey
     */
    public BdeTimerStatusHistDOBranchKey setChangeStamp(Date aValue)
    {
        DataObjectUtility.testFormat(aValue, false, "TIMER_STATUS_HIST", "CHANGE_STAMP", 11, 3, false);
        this.changeStamp = new Date(aValue.getTime());
        return this;
    }

    @Override
    public int hashCode()
    {
        int hashCode = 1;
        final int PRIME = 31;

        // equals accepts null fields, but hashCode throws on them. A half-filled key can be
        // compared, but it cannot go into a hash-based collection.
        if (this.identity == null)
        {
            throw new IllegalStateException("Identifier identity is null!");
        }

        // With a start value of 1, the result is 31*(31 + identityHash) + stampHash, which is 961
        // + 31*identityHash + stampHash, wrapping on int overflow.
        hashCode = PRIME * hashCode + this.identity.hashCode();

        if (this.changeStamp == null)
        {
            throw new IllegalStateException("Identifier changeStamp is null!");
        }

        hashCode = PRIME * hashCode + this.changeStamp.hashCode();

        return hashCode;
    }

    @Override
    public boolean equals(Object aObject)
    {
        if (this == aObject)
        {
            return true;
        }

        if (aObject == null) 
        {
            return false;
        }

        // Comparing exact classes means an instance of a subclass is never equal to a base-class
        // key.
        if (getClass() != aObject.getClass())
        {
            return false;
        }

        BdeTimerStatusHistDOBranchKey other = (BdeTimerStatusHistDOBranchKey)aObject;
        if (this.identity == null)
        {
            if (other.identity != null)
            {
                return false;
            }
        }
        else if (!this.identity.equals(other.identity))
        {
            return false;
        }

        // Date.equals compares millisecond values, so two separate Date objects with the same time
        // match.
        if (this.changeStamp == null)
        {
            if (other.changeStamp != null)
            {
                return false;
            }
        }
        else if (!this.changeStamp.equals(other.changeStamp))
        {
            return false;
        }

        return true;
    }

    /**
     * Returns a text representation.
     *
     * @return The string
     */
    @Override
    public String toString()
    {
        return DataObjectUtility.toString(this, true);
    }

}
