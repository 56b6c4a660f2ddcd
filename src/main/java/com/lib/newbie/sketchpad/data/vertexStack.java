/*
 * Fixed-capacity last-in-first-out stack of vertexDefine items stored in an array, where m_size
 * counts filled slots and the top item sits at m_size-1.
 */
package com.lib.newbie.sketchpad.data;

public class vertexStack {
    vertexDefine[] m_elements;
    int		m_size = 0;
    
    public vertexStack(int maxSize)
    {
        // The capacity is set once here, and push does no bounds check, so pushing past maxSize
        // throws ArrayIndexOutOfBoundsException.
        m_elements = new vertexDefine[maxSize];
        m_size = 0;
    }
    
    public vertexStack()
    {
    	this(100);
    }
    
    public void push(vertexDefine value)
    {
        m_elements[m_size] = value;
        m_size++;
    }
    
    public vertexDefine pop()
    {
        if (!isEmpty())
        {
        	vertexDefine v = m_elements[m_size-1];
            // Clearing the slot drops the stack's reference to the popped item.
            m_elements[m_size - 1] = null;
            m_size--;
            return v;
        }
        else
            return null;
    }
    
    public vertexDefine top()
    {
    	vertexDefine v = null;
        if (!isEmpty())
        {
            v = m_elements[m_size - 1];
        }
        return v;
    }
    
    public boolean isEmpty()
    {
    	if (getSize() == 0) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public int getSize()
    {
    	return m_size;
    }
}
