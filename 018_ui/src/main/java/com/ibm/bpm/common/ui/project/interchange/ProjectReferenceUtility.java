package com.ibm.bpm.common.ui.project.interchange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Handles traversal of Project references in order to find all projects that the user is required
 * to reference.
 */
public class ProjectReferenceUtility {
    /**
     * Maps project name to its description; traversal resolves references only through this map,
     * so a referenced project missing here ends that branch.
     */
    protected Map descriptions = null;
    protected List rootDescriptions = null;
    /**
     * Names of projects already traversed; checked before recursing so reference cycles and shared
     * dependencies are walked once.
     */
    protected Set visited = new HashSet();
    /**
     * Holds each reachable description once, roots included; set order is not defined, so the
     * returned lists and arrays have no fixed order.
     */
    protected Set referencedDescriptions = new HashSet();

    /**
     * Create a new utility that is initialized via IProjectDescription instances or, otherwise, via
     * IProject instances.
     * 
     * @param allProjects
     * @param rootProjects
     * @param fromRepositoryFile true if the lists hold IProjectDescription instances
     */
    public ProjectReferenceUtility(List allProjects, List rootProjects, boolean fromRepositoryFile) {
        if (fromRepositoryFile)
            initFromDescriptions(allProjects, rootProjects);
        else
            initFromProjects(allProjects, rootProjects);
        // Runs eagerly, so the referenced set is complete before any getter is called; later
        // changes to the input lists are not seen.
        traverse();
    }

    private void initFromProjects(List allProjects, List rootProjects) {
        descriptions = new HashMap();
        for (int i = 0; i < allProjects.size(); ++i) {
            IProject p = (IProject) allProjects.get(i);
            try {
                // A project whose description cannot be read is left out of the map, so any
                // reference to it resolves to null and is skipped.
                descriptions.put(p.getName(), p.getDescription());
            } catch (CoreException e) {
                // don't care if we can't get the description
            }
        }

        rootDescriptions = new ArrayList(rootProjects.size());
        for (int i = 0; i < rootProjects.size(); ++i) {
            IProject p = (IProject) rootProjects.get(i);

            try {
                // Failed roots are dropped, so rootDescriptions may be shorter than rootProjects.
                rootDescriptions.add(p.getDescription());
            } catch (CoreException e) {
                // don't care if we can't get the description
            }
        }
    }

    /**
     * Initialize this utility via IProjectDescription instances.
     * 
     * @param allDescriptions
     * @param rootDescriptions
     */
    private void initFromDescriptions(List allDescriptions, List rootDescriptions) {
        descriptions = new HashMap();

        for (int i = 0; i < allDescriptions.size(); ++i) {
            IProjectDescription desc = (IProjectDescription) allDescriptions.get(i);
            // A later description with the same name replaces an earlier one.
            descriptions.put(desc.getName(), desc);
        }
        // Kept as the caller's list, not copied; a null entry is skipped during traversal.
        this.rootDescriptions = rootDescriptions;
    }

    /**
     * Get all known project descriptions, keyed by project name.
     */
    public Map getReferencedProjectDescriptions() {
        return descriptions;
    }

    /**
     * Get all project descriptions referenced by a project in this utility's list of root projects.
     */
    public Object[] getReferencedProjectDescriptionsArray() {
        return referencedDescriptions.toArray();
    }

    public Set getReferencedProjects() {
        Set refProjects = new HashSet(referencedDescriptions.size());
        Iterator it = referencedDescriptions.iterator();

        while (it.hasNext()) {
            IProjectDescription desc = (IProjectDescription) it.next();
            // Workspace handles are returned whether or not the project exists in the workspace.
            refProjects.add(getProject(desc.getName()));
        }

        return refProjects;
    }

    public List getReferencedProjectsList() {
        List refProjects = new ArrayList(referencedDescriptions.size());
        Iterator it = referencedDescriptions.iterator();

        while (it.hasNext()) {
            IProjectDescription desc = (IProjectDescription) it.next();
            refProjects.add(getProject(desc.getName()));
        }

        return refProjects;
    }

    private IProject getProject(String name) {
        return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
    }

    private void traverse() {
        for (int i = 0; i < rootDescriptions.size(); ++i) {
            traverse((IProjectDescription) rootDescriptions.get(i));
        }
    }

    private void traverse(IProjectDescription rootDescription) {
        // Visited is keyed by name, so two distinct descriptions with the same name count as one
        // project.
        if (rootDescription == null || visited.contains(rootDescription.getName()))
            return;

        // Marked visited before recursing so a reference back to this project stops at the check
        // above.
        visited.add(rootDescription.getName());
        referencedDescriptions.add(rootDescription);

        IProject[] projectReferences = rootDescription.getReferencedProjects();

        for (int i = 0; i < projectReferences.length; ++i) {
            // Depth-first recursion; a very deep reference chain grows the call stack by one frame
            // per level.
            traverse(getDescription(projectReferences[i].getName()));
        }

    }

    private IProjectDescription getDescription(String name) {
        return (IProjectDescription) descriptions.get(name);
    }

}
