package com.brirovio.sdk;

// this interface can be used to handle all the layout related operation.
interface LayoutInterface
{
	String returnLayoutId();
}
