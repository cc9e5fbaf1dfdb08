// Stand-in for the host's enterprise service bundle: its icons lie beside it.
package com.drametia.enterprise.service;

public class EnterpriseActivator {
}
