// Stand-in for the host program's project.
package com.drametia.atom.cost.business.project;

public class Project {
}
